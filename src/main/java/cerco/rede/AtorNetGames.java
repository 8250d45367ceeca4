/*
 * Sits between AtorJogador and the NetGames client. Connecting, disconnecting, starting a match
 * and sending a move go straight to ClienteNetGames, and its result is returned. The constructor
 * registers this object as the client's listener, so the client's callbacks arrive in the methods
 * below. Each callback is reposted with SwingUtilities.invokeLater, so AtorJogador handles match
 * starts and incoming moves, and notice dialogs open, on the Swing event thread in the order the
 * events arrived.
 */
package cerco.rede;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import cerco.model.Lance;
import cerco.view.AtorJogador;
import netgames.ClienteNetGames;
import netgames.Jogada;
import netgames.OuvinteNetGames;

public class AtorNetGames implements OuvinteNetGames
{
    // Atributos protegidos
    protected AtorJogador atorJogador;
    protected ClienteNetGames cliente;

    // Construtor Público
    public AtorNetGames(AtorJogador atorJogador)
    {
        this.atorJogador = atorJogador;
        this.cliente = new ClienteNetGames(this);
    }

    // Métodos públicos

    public boolean conectar(String servidor, String idUsuario)
    {
        return cliente.conectar(servidor, idUsuario);
    }

    public boolean desconectar()
    {
        return cliente.desconectar();
    }

    // Pede ao NetGames uma partida de dois jogadores.
    public void iniciarPartida()
    {
        cliente.iniciarPartida();
    }

    public void enviarJogada(Lance jogada)
    {
        cliente.enviarJogada(jogada);
    }

    // O NetGames já informou o nome do adversário de idUsuario ao iniciar a partida.
    public String informarNomeAdversario(String idUsuario)
    {
        return cliente.informarNomeAdversario();
    }

    // As chamadas do NetGames chegam pela thread do cliente e passam à thread do Swing.
    public void tratarIniciarPartida(int posicao)
    {
        SwingUtilities.invokeLater(() -> atorJogador.tratarIniciarPartida(posicao));
    }

    public void receberJogada(Jogada jogada)
    {
        // Every move received is cast to Lance, the type this program sends through enviarJogada.
        SwingUtilities.invokeLater(() -> atorJogador.receberJogada((Lance) jogada));
    }

    public void tratarMensagem(String mensagem)
    {
        // Server notices open a dialog over the game window instead of going to the status line.
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(atorJogador.informarJanela(), mensagem));
    }
}
