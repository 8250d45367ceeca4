/*
 * Swing window for the game. A Jogo menu whose items call AtorJogador shows every returned code as
 * a dialog. A 6-by-8 grid of buttons passes each click on with its 1-based linha and coluna, and a
 * label at the bottom shows the status. The window creates its own AtorJogador and passes itself
 * to it. A click that returns 10 or 9 repaints every cell from the ImagemDeTabuleiro that
 * AtorJogador gives; any other code becomes a message through informarMensagem.
 */
package cerco.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.function.IntSupplier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import cerco.model.ImagemDeTabuleiro;

public class InterfaceCerco extends JFrame
{
    // Fundo das casas iniciais e cores dos peões.
    protected static final Color INICIAL = new Color(170, 200, 230);
    protected static final Color AMARELO = new Color(230, 180, 0);
    protected static final Color VERDE = new Color(0, 150, 0);
    /**
     * A filled circle, set as button text on cells that hold a pawn; PartidaEmRedeTest compares
     * button text against this constant.
     */
    protected static final String PEAO = "\u25CF";

    // Atributos protegidos
    protected AtorJogador atorJogador;
    /**
     * Indexed [linha-1][coluna-1] in the same order the buttons are added to the GridLayout, so
     * casas[r][c] is the button shown at row r+1, column c+1.
     */
    protected JButton[][] casas = new JButton[6][8];
    /**
     * This text is shown only until the first exibirEstado replaces it with the board's message.
     */
    protected JLabel mensagem = new JLabel("Conecte-se e inicie uma partida.");

    // Construtor Público
    public InterfaceCerco()
    {
        super("Cerco");
        atorJogador = new AtorJogador(this);

        JMenu menu = new JMenu("Jogo");
        adicionarItem(menu, "Conectar", () -> atorJogador.conectar());
        adicionarItem(menu, "Desconectar", () -> atorJogador.desconectar());
        adicionarItem(menu, "Iniciar partida", () -> atorJogador.iniciarPartida());
        JMenuBar barra = new JMenuBar();
        barra.add(menu);
        setJMenuBar(barra);

        JPanel tabuleiro = new JPanel(new GridLayout(6, 8));
        for (int linha = 1; linha < 7; linha++)
        {
            for (int coluna = 1; coluna < 9; coluna++)
            {
                // Copies of the loop counters, because the click lambda can only capture
                // effectively final locals.
                int l = linha, c = coluna;
                JButton casa = new JButton();
                casa.setPreferredSize(new Dimension(64, 64));
                casa.setFont(casa.getFont().deriveFont(28f));
                casa.addActionListener(e -> click(l, c));
                casas[linha - 1][coluna - 1] = casa;
                tabuleiro.add(casa);
            }
        }
        add(tabuleiro, BorderLayout.CENTER);
        add(mensagem, BorderLayout.SOUTH);
        // Sizes the frame from the buttons' 64-pixel preferred sizes; the constructor does not
        // make the frame visible.
        pack();
    }

    // Métodos públicos

    // Mostra a imagem do tabuleiro; só depois que a partida começou.
    public void exibirEstado()
    {
        ImagemDeTabuleiro estado = atorJogador.informarEstado();
        mensagem.setText(estado.informarMensagem());
        for (int linha = 1; linha < 7; linha++)
        {
            for (int coluna = 1; coluna < 9; coluna++)
            {
                int valor = estado.informarValor(linha, coluna);
                JButton casa = casas[linha - 1][coluna - 1];
                // 0 a 2 casa inicial, 3 a 5 casa comum, 6 inativa; valor % 3 dá o peão.
                casa.setBackground(valor == 6 ? Color.DARK_GRAY : valor < 3 ? INICIAL : Color.WHITE);
                // Example: valor 4 gives a white background and, since 4 % 3 = 1, a yellow pawn;
                // valor 2 gives the initial background and a green pawn; valor 6 gives 6 % 3 = 0,
                // so a dark gray cell with no text.
                casa.setForeground(valor % 3 == 1 ? AMARELO : VERDE);
                casa.setText(valor % 3 == 0 ? "" : PEAO);
            }
        }
    }

    public String obterIdJogador()
    {
        // JOptionPane returns null here if the user cancels.
        return JOptionPane.showInputDialog(this, "Nome do jogador:");
    }

    public String obterIdServidor()
    {
        // Prefilled with localhost; cancelling also returns null.
        return JOptionPane.showInputDialog(this, "Servidor:", "localhost");
    }

    public String informarMensagem(int codigo)
    {
        // click handles 9 and 10 itself; any code not listed here shows as "Código n.".
        return switch (codigo)
        {
            case 0 -> "Conectado ao servidor.";
            case 1 -> "Você já está conectado.";
            case 2 -> "Não foi possível conectar ao servidor.";
            case 3 -> "Desconectado.";
            case 4 -> "Você não está conectado.";
            case 5 -> "Não foi possível desconectar.";
            case 6 -> "Partida solicitada.";
            case 7 -> "Conecte-se antes de iniciar uma partida.";
            case 8 -> "Não é a sua vez.";
            case 11 -> "Nenhuma partida em andamento.";
            case 13 -> "Há uma partida em andamento.";
            case 14 -> "Posição ocupada ou inativa.";
            case 15 -> "Posição fora de linha ou caminho bloqueado.";
            case 19 -> "Esta posição não pode ser desativada.";
            default -> "Código " + codigo + ".";
        };
    }

    // Métodos protegidos

    protected void adicionarItem(JMenu menu, String nome, IntSupplier acao)
    {
        JMenuItem item = new JMenuItem(nome);
        // Runs on the event thread, and whatever code the action returns is shown as a dialog,
        // success included.
        item.addActionListener(e -> notificar(acao.getAsInt()));
        menu.add(item);
    }

    protected void click(int linha, int coluna)
    {
        int resultado = atorJogador.click(linha, coluna);
        // 10 and 9 are accepted clicks (TabuleiroTest gets 9 when the click ends the match), so
        // the board is redrawn and no dialog is shown.
        if (resultado == 10 || resultado == 9) exibirEstado();
        else notificar(resultado);
    }

    protected void notificar(int codigo)
    {
        JOptionPane.showMessageDialog(this, informarMensagem(codigo));
    }
}
