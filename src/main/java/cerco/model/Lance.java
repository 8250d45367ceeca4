/*
 * Holds one move as linha and coluna, set together by assumir; the receiving side reads them back
 * with the board's 1-based numbering.
 */
package cerco.model;

import netgames.Jogada;

/**
 * A cell clicked by the side with the turn, sent to the opponent through NetGames.
 */
public class Lance implements Jogada {
	protected int linha;
	protected int coluna;

	public void assumir(int linha, int coluna) {
		this.linha = linha;
		this.coluna = coluna;
	}

	public int informarLinha() {
		return linha;
	}

	public int informarColuna() {
		return coluna;
	}
}
