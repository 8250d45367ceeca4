/*
 * Stand-in for the NetGames server, not the real one: keeps the connected players, pairs the one
 * who asks for a match with another, and relays each move to the other player of the match.
 */
package netgames;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class ServidorNetGames extends Thread
{
    protected ServerSocket servidor;
    protected List<Conexao> conectados = new ArrayList<>();

    public ServidorNetGames() throws IOException
    {
        servidor = new ServerSocket(ClienteNetGames.PORTA);
    }

    public static void main(String[] args) throws IOException
    {
        new ServidorNetGames().start();
        System.out.println("Servidor NetGames na porta " + ClienteNetGames.PORTA);
    }

    public void run()
    {
        try
        {
            while (true) new Conexao(servidor.accept()).start();
        }
        catch (IOException e)
        {
            // Servidor encerrado.
        }
    }

    protected synchronized void tratar(Conexao conexao, Object[] mensagem) throws IOException
    {
        switch ((String) mensagem[0])
        {
            case "conectar":
                conexao.nome = (String) mensagem[1];
                conexao.saida = new ObjectOutputStream(conexao.socket.getOutputStream());
                conectados.add(conexao);
                break;
            case "iniciar":
                Conexao outro = conectados.stream().filter(c -> c != conexao).findFirst().orElse(null);
                if (outro == null)
                {
                    conexao.enviar("aviso", "Não foi possível iniciar a partida: não há outro jogador conectado.");
                    return;
                }
                // O novo pedido substitui as partidas dos dois.
                desfazerPartida(conexao);
                desfazerPartida(outro);
                conexao.parceiro = outro;
                outro.parceiro = conexao;
                conexao.enviar("partida", 1, outro.nome);
                outro.enviar("partida", 2, conexao.nome);
                break;
            default:
                if (conexao.parceiro != null) conexao.parceiro.enviar(mensagem);
        }
    }

    protected synchronized void remover(Conexao conexao)
    {
        conectados.remove(conexao);
        desfazerPartida(conexao);
    }

    protected void desfazerPartida(Conexao conexao)
    {
        if (conexao.parceiro != null) conexao.parceiro.parceiro = null;
        conexao.parceiro = null;
    }

    protected class Conexao extends Thread
    {
        protected Socket socket;
        protected ObjectOutputStream saida;
        protected String nome;
        protected Conexao parceiro;

        protected Conexao(Socket socket)
        {
            this.socket = socket;
        }

        public void run()
        {
            try (Socket aberto = socket)
            {
                ObjectInputStream entrada = new ObjectInputStream(aberto.getInputStream());
                while (true) tratar(this, (Object[]) entrada.readObject());
            }
            catch (IOException | ClassNotFoundException e)
            {
                // O jogador se desconectou.
            }
            remover(this);
        }

        protected synchronized void enviar(Object... mensagem)
        {
            try
            {
                saida.writeObject(mensagem);
                saida.flush();
            }
            catch (IOException e)
            {
                // A conexão caiu; run a remove.
            }
        }
    }
}
