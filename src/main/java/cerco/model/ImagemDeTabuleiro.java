/*
 * A mutable snapshot of the 6-by-8 board that InterfaceCerco paints and the tests compare; every
 * cell starts at 0 until assumirValor sets it.
 */
package cerco.model;

/**
 * The board's message and the value of each cell, addressed with 1-based linha/coluna.
 */
public class ImagemDeTabuleiro {
	protected String mensagem;
	protected int[][] valores = new int[6][8];

	public String informarMensagem() {
		return mensagem;
	}

	public void assumirMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public int informarValor(int linha, int coluna) {
		// Valid only for linha 1 to 6 and coluna 1 to 8; any other value throws
		// ArrayIndexOutOfBoundsException.
		return valores[linha - 1][coluna - 1];
	}

	public void assumirValor(int linha, int coluna, int valor) {
		valores[linha - 1][coluna - 1] = valor;
	}
}
