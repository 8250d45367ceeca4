/*
 * Connects the game window, the local board and the NetGames network actor. Each user action
 * becomes board and network calls, and each returns an integer status code to the window. The
 * constructor creates the network actor bound to this object and a board that is already
 * initialized. Notifications from the network about a match start or an opponent's move update the
 * board first and then ask the window to redraw.
 */
package cerco.view;

import cerco.model.ImagemDeTabuleiro;
import cerco.model.Lance;
import cerco.model.Tabuleiro;
import cerco.rede.AtorNetGames;

public class AtorJogador 
{
    // Atributos protegidos
    protected String idUsuario;
    protected AtorNetGames rede;
    protected Tabuleiro tabuleiro;
    protected InterfaceCerco janela;

    // Construtor Público
    public AtorJogador(InterfaceCerco janela) 
    {
        this.rede = new AtorNetGames(this);
        this.janela = janela;
        this.tabuleiro = new Tabuleiro(); // Cria o Tabuleiro.
        tabuleiro.iniciar(); // Inicia o Tabuleiro.
    }

    // Métodos públicos

    // Conecta o Ator ao NetGames.
    public int conectar() 
    {
        int motivoRetorno;
        boolean conectado, exito;
        String servidor;
        conectado = tabuleiro.informarConectado();

        // Returns 0 on a new connection, 1 if the board already reports a connection, and 2 if the
        // network call fails.
        if (!conectado) 
        {
            servidor = this.obterDadosConexao();
            exito = rede.conectar(servidor, idUsuario);
            if (exito) 
            {
                tabuleiro.estabelecerConectado(true);
                motivoRetorno = 0;
            } 
            else motivoRetorno = 2;
        } 
        else motivoRetorno = 1;
        return motivoRetorno;
    }

    // Desconecta o Ator do NetGames.
    public int desconectar()
    {
        boolean conectado = tabuleiro.informarConectado();

        // Returns 3 on disconnection, 4 if not connected, and 5 if the network refuses to
        // disconnect.
        if (conectado) 
        {
            boolean exito = rede.desconectar();
            if (exito) 
            {
                tabuleiro.estabelecerConectado(false);
                return 3;
            }
            else 
            {
                return 5;
            }
        }
        else return 4;
    }

    // Inicia uma partida enviando um pedido para o NetGames. Caso o usuário já esteja no meio de
    // uma partida, a mesma é abandonada.
    public int iniciarPartida() 
    {
        boolean conectado = false, emAndamento, interromper;
        emAndamento = tabuleiro.informarEmAndamento();

        // conectado is read only when no match is running, because avaliarInterrupcao always
        // returns true and a running match then skips the check below.
        if (emAndamento) interromper = avaliarInterrupcao();
        else 
        {
            interromper = false;
            conectado = tabuleiro.informarConectado();
        }

        // With no match running, interromper is false, so 7 is returned unless connected;
        // otherwise the start request is sent and 6 is returned.
        if (!interromper && (emAndamento || !conectado)) 
        {
            if (!conectado) return 7;
            else return 13;
        }
        rede.iniciarPartida();
        return 6;
    } 

    public boolean avaliarInterrupcao() 
    {
        return true;
    }

    public int click(int linha, int coluna)
    {
        int resultado = 0;
        boolean emAndamento = tabuleiro.informarEmAndamento();
        if (emAndamento)
        {
            resultado = tabuleiro.click(linha, coluna);
            // Only board results 9 or 10 send the move to the opponent; 11 means no match is
            // running.
            if (resultado == 10 || resultado == 9)
            {
                this.enviarJogada(linha, coluna);
            }
        }
        else resultado = 11;

        return resultado;
    }

    // Constrói uma jogada e manda para o NetGames através da rede.
    public void enviarJogada(int linha, int coluna) 
    {
        Lance jogada = tabuleiro.informarJogada(linha, coluna);
        rede.enviarJogada(jogada);
    }

    public ImagemDeTabuleiro informarEstado()
    {
        ImagemDeTabuleiro estado = tabuleiro.informarEstado();
        return estado;
    }

    public void tratarIniciarPartida(int posicao) 
    {
        // The board is emptied before players are added: the local player first, then the opponent
        // named by the network, then posicao is passed to habilitar.
        tabuleiro.esvaziar();
        tabuleiro.criarJogador(this.idUsuario);
        String idJogador = rede.informarNomeAdversario(this.idUsuario);
        tabuleiro.criarJogador(idJogador);
        tabuleiro.habilitar(posicao);
        janela.exibirEstado();
    }

    public void receberJogada(Lance jogada) 
    {
        tabuleiro.receberJogada(jogada);
        janela.exibirEstado();
    }

    public String obterDadosConexao()
    {
        String servidor;
        // Storing the id here is what sets idUsuario for later calls.
        idUsuario = janela.obterIdJogador();
        servidor = janela.obterIdServidor();
        return servidor;
    }

    public InterfaceCerco informarJanela()
    {
        return this.janela;
    }
}
