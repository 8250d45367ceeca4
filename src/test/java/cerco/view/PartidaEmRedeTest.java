/*
 * End-to-end test of two InterfaceCerco windows playing through a local ServidorNetGames. Janela
 * replaces the two input dialogs with fixed answers, so conectar runs unattended. esperar polls a
 * condition on the Swing thread, because AtorNetGames only hands network events to that thread.
 * The test checks the connect and start codes, that both sides agree whose turn it is, and that
 * clicks on Ana's buttons show up on Beto's.
 */
package cerco.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import netgames.ServidorNetGames;

/**
 * Two windows play through the NetGames stand-in server on loopback; needs a display (Xvfb).
 */
class PartidaEmRedeTest
{
    static class Janela extends InterfaceCerco
    {
        String nome;

        Janela(String nome)
        {
            this.nome = nome;
        }

        public String obterIdJogador()
        {
            return nome;
        }

        public String obterIdServidor()
        {
            return "localhost";
        }
    }

    static void esperar(BooleanSupplier condicao) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            boolean[] pronto = new boolean[1];
            // Evaluated on the event thread so it sees the effect of events already queued there;
            // the one-element array carries the result out of the lambda.
            SwingUtilities.invokeAndWait(() -> pronto[0] = condicao.getAsBoolean());
            if (pronto[0]) return;
            Thread.sleep(50);
        }
        // After about 5 seconds (100 polls of 50 ms) the condition is checked once more, on the
        // test thread, and the test fails if it is still false.
        assertTrue(condicao.getAsBoolean());
    }

    @Test
    void partidaEntreDuasJanelas() throws Exception
    {
        // The server binds its fixed port in the constructor, so this line fails if that port is
        // already taken.
        new ServidorNetGames().start();
        Janela ana = new Janela("Ana");
        Janela beto = new Janela("Beto");
        AtorJogador a = ana.atorJogador;
        AtorJogador b = beto.atorJogador;

        // Before connecting, starting a match is refused with 7; then conectar gives 0, and a
        // second call gives 1 because Ana is already connected.
        assertEquals(7, a.iniciarPartida());
        assertEquals(0, a.conectar());
        assertEquals(1, a.conectar());
        assertEquals(0, b.conectar());
        assertEquals(6, a.iniciarPartida());
        esperar(() -> a.tabuleiro.informarEmAndamento() && b.tabuleiro.informarEmAndamento());
        String vezDeAna = "Vez do jogador Ana (Peão amarelo) alocar seu peão em uma posição.";
        assertEquals(vezDeAna, a.informarEstado().informarMensagem());
        assertEquals(vezDeAna, b.informarEstado().informarMensagem());
        // Beto is position 2, so his click before Ana's turn is refused with 8.
        assertEquals(8, b.click(4, 7));

        // casas[2][5] is cell (3,6), Ana's move from (3,1), and casas[4][6] below is (5,7), her
        // deactivation: the same opening as in TabuleiroTest.
        SwingUtilities.invokeAndWait(() -> ana.casas[2][5].doClick());
        esperar(() -> InterfaceCerco.PEAO.equals(beto.casas[2][5].getText()));
        // Ana's start cell (3,1) is also emptied on Beto's window, so the move arrived as a move
        // and not only as a new pawn.
        assertEquals("", beto.casas[2][0].getText());
        SwingUtilities.invokeAndWait(() -> ana.casas[4][6].doClick());
        String vezDeBeto = "Vez do jogador Beto (Peão verde) alocar seu peão em uma posição.";
        esperar(() -> vezDeBeto.equals(beto.mensagem.getText()));
        assertEquals(vezDeBeto, ana.mensagem.getText());

        // Gives 3, then 4 on the second call because no connection is left; Beto stays connected
        // until the test ends.
        assertEquals(3, a.desconectar());
        assertEquals(4, a.desconectar());
    }
}
