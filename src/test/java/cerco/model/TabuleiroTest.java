/*
 * Drives two Tabuleiro instances as the two peers of one match with no network. jogar applies a
 * click on the mover's board and, only when it is accepted with 10 or 9, feeds the same move to
 * the other board through informarJogada and receberJogada. desenho flattens a board's message and
 * 48 cell values into one string, so the tests can check that the two boards stay in step. Each
 * turn takes two accepted clicks by the same player: a move, then a deactivation.
 */
package cerco.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Two boards as two AtorJogador set them up: Ana plays first on her own board a, Beto's board b
 * has him as jogador1. Each accepted click is sent to the other board as the program sends it.
 */
class TabuleiroTest {
	Tabuleiro a;
	Tabuleiro b;

	@BeforeEach
	void iniciar() {
		a = novo("Ana", "Beto", 1);
		b = novo("Beto", "Ana", 2);
	}

	Tabuleiro novo(String local, String adversario, int posicao) {
		Tabuleiro t = new Tabuleiro();
		// The local name is created first and the opponent second; habilitar(1) on a makes Ana
		// move first, and habilitar(2) on b makes b wait for her.
		t.iniciar();
		t.criarJogador(local);
		t.criarJogador(adversario);
		t.habilitar(posicao);
		return t;
	}

	int jogar(Tabuleiro autor, Tabuleiro outro, int linha, int coluna) {
		int resultado = autor.click(linha, coluna);
		if (resultado == 10 || resultado == 9) {
			// Refused clicks are never forwarded, so the other board only sees accepted moves.
			outro.receberJogada(autor.informarJogada(linha, coluna));
		}
		return resultado;
	}

	static String desenho(Tabuleiro t) {
		ImagemDeTabuleiro estado = t.informarEstado();
		StringBuilder texto = new StringBuilder(estado.informarMensagem());
		for (int linha = 1; linha < 7; linha++) {
			texto.append('\n');
			for (int coluna = 1; coluna < 9; coluna++) {
				// Cell values run from 0 to 6, so each row adds exactly 8 characters.
				texto.append(estado.informarValor(linha, coluna));
			}
		}
		return texto.toString();
	}

	// Ana: (3,1) to (3,6), deactivates (5,7); Beto: (4,8) to (6,8), deactivates (6,7).
	void cercarBeto() {
		assertEquals(10, jogar(a, b, 3, 6));
		assertEquals(10, jogar(a, b, 5, 7));
		assertEquals(10, jogar(b, a, 6, 8));
		assertEquals(10, jogar(b, a, 6, 7));
	}

	@Test
	void movimentoDesativacaoEEstado() {
		// Starting layout: Ana's pawn (1, on an initial cell) at (3,1) and Beto's (2) at (4,8).
		assertEquals(1, a.informarEstado().informarValor(3, 1));
		assertEquals(2, a.informarEstado().informarValor(4, 8));
		assertEquals(10, jogar(a, b, 3, 6));
		assertEquals(8, b.click(2, 2));
		assertEquals(10, jogar(a, b, 5, 7));
		assertEquals(8, a.click(3, 5));
		assertEquals(desenho(a), desenho(b));
		// After Ana moves from (3,1) to (3,6) and deactivates (5,7): (3,1) is 0 (empty initial
		// cell), (3,6) is 4 (her pawn on a common cell), (5,7) is 6, Beto's 2 stays at (4,8), and
		// every other cell is 3.
		assertEquals("Vez do jogador Beto (Peão verde) alocar seu peão em uma posição.\n"
				+ "33333333\n33333333\n03333433\n33333332\n33333363\n33333333", desenho(b));
		assertEquals(10, jogar(b, a, 6, 8));
		// Beto's pawn leaves initial cell (4,8), which drops from 2 to 0, and reaches common cell
		// (6,8) as 5.
		assertEquals(5, a.informarEstado().informarValor(6, 8));
		assertEquals(0, a.informarEstado().informarValor(4, 8));
	}

	@Test
	void recusasNaoMudamNada() {
		assertEquals(10, jogar(a, b, 3, 2));
		assertEquals(10, jogar(a, b, 2, 2));
		assertEquals(10, jogar(b, a, 4, 7));
		assertEquals(10, jogar(b, a, 5, 5));
		// Setup: Ana's pawn is at (3,2) with (2,2) inactive, and Beto's pawn is at (4,7) with
		// (5,5) inactive.
		String antes = desenho(a);
		assertEquals(14, a.click(2, 2)); // inativa
		assertEquals(14, a.click(4, 7)); // ocupada
		assertEquals(15, a.click(5, 3)); // fora de linha
		assertEquals(15, a.click(1, 2)); // atravessa (2,2)
		assertEquals(antes, desenho(a));
		// The refusals leave Ana in her move step, so a legal move is still accepted afterwards.
		assertEquals(10, a.click(3, 3));
		antes = desenho(a);
		assertEquals(19, a.click(3, 1)); // casa inicial
		assertEquals(19, a.click(4, 7)); // ocupada
		assertEquals(19, a.click(2, 2)); // já inativa
		assertEquals(antes, desenho(a));
		// (1,1) is an empty common cell, so Ana's deactivation is accepted there.
		assertEquals(10, a.click(1, 1));
	}

	@Test
	void vitoriaPorMovimento() {
		cercarBeto();
		// Beto's pawn sits at (6,8) with (5,7) and (6,7) inactive; Ana moving onto (5,8) leaves it
		// no free neighbour, and that move itself returns 9.
		assertEquals(9, jogar(a, b, 5, 8));
		assertFalse(a.informarEmAndamento());
		assertFalse(b.informarEmAndamento());
		// jogar forwarded the move that returned 9, so b also ends the match and both boards show
		// the same final image.
		assertEquals(desenho(a), desenho(b));
		assertEquals("Partida Encerrada! O vencedor foi Ana (Peão amarelo)", b.informarEstado().informarMensagem());
	}

	@Test
	void vitoriaPorDesativacao() {
		cercarBeto();
		assertEquals(10, jogar(a, b, 3, 5));
		// Here Ana first moves to (3,5), so (5,8) is her deactivation; closing Beto's last
		// neighbour that way also returns 9.
		assertEquals(9, jogar(a, b, 5, 8));
		assertFalse(b.informarEmAndamento());
		assertEquals("Partida Encerrada! O vencedor foi Ana (Peão amarelo)", a.informarEstado().informarMensagem());
		assertEquals(desenho(a), desenho(b));
	}
}
