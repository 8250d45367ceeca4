/*
 * One board square: whether it is still active, whether a pawn sits on it, and which player owns
 * that pawn. Moving a pawn away keeps the square's active state, while esvaziar also reactivates
 * it.
 */
package cerco.model;

public class Posicao {
	protected Jogador ocupante;
	protected boolean ativa;
	protected boolean ocupada;

	
	public Posicao(boolean ativa, boolean ocupada) {
		this.ativa = ativa;
		this.ocupada = ocupada;
	}

	public boolean estaOcupada() {
		return ocupada;
	}

	public boolean estaAtiva() { 
		return ativa;
	}

	public void desativar() {
		ativa = false;
	}

	public Jogador informarOcupante() {
		return ocupante;
	}

	public void alocarPeao(Jogador jogador) {
		ocupante = jogador;
		ocupada = true;
	}

	public void desalocarPeao() {
		ocupante = null;
		ocupada = false;
	}

	public void esvaziar() {
		ocupante = null;
		ativa = true;
		ocupada = false;
	}
}
