/*
 * Stand-in for the NetGames client library, not the real one: connects to ServidorNetGames and
 * exchanges messages (arrays whose first element names the kind) as serialized objects.
 */
package netgames;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class ClienteNetGames
{
    public static final int PORTA = 7531;

    protected OuvinteNetGames ouvinte;
    protected Socket socket;
    protected ObjectOutputStream saida;
    protected String nomeAdversario;

    public ClienteNetGames(OuvinteNetGames ouvinte)
    {
        this.ouvinte = ouvinte;
    }

    // Falso quando o servidor não pode ser alcançado.
    public boolean conectar(String servidor, String nome)
    {
        try
        {
            Socket novo = new Socket(servidor, PORTA);
            saida = new ObjectOutputStream(novo.getOutputStream());
            saida.writeObject(new Object[] {"conectar", nome});
            saida.flush();
            // O servidor só responde depois de registrar o jogador.
            ObjectInputStream entrada = new ObjectInputStream(novo.getInputStream());
            socket = novo;
            Thread leitor = new Thread(() -> ler(entrada));
            leitor.setDaemon(true);
            leitor.start();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public boolean desconectar()
    {
        if (socket == null) return false;
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            return false;
        }
        socket = null;
        return true;
    }

    public void iniciarPartida()
    {
        enviar("iniciar");
    }

    public void enviarJogada(Jogada jogada)
    {
        enviar("jogada", jogada);
    }

    public String informarNomeAdversario()
    {
        return nomeAdversario;
    }

    // Sem conexão o pedido é ignorado.
    protected synchronized void enviar(Object... mensagem)
    {
        if (socket == null) return;
        try
        {
            saida.writeObject(mensagem);
            saida.flush();
        }
        catch (IOException e)
        {
            // A conexão caiu; o leitor termina sozinho.
        }
    }

    protected void ler(ObjectInputStream entrada)
    {
        try
        {
            while (true)
            {
                Object[] mensagem = (Object[]) entrada.readObject();
                switch ((String) mensagem[0])
                {
                    case "partida":
                        nomeAdversario = (String) mensagem[2];
                        ouvinte.tratarIniciarPartida((Integer) mensagem[1]);
                        break;
                    case "jogada":
                        ouvinte.receberJogada((Jogada) mensagem[1]);
                        break;
                    default:
                        ouvinte.tratarMensagem((String) mensagem[1]);
                }
            }
        }
        catch (IOException | ClassNotFoundException e)
        {
            // Conexão encerrada.
        }
    }
}
