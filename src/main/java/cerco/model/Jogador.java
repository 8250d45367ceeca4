/*
 * Holds one player's state for a match: a name, a pawn colour flag (true is yellow, false is
 * green), a winner flag, a turn flag and a flag marking that this turn's move step is done. The
 * board class sets and reads these flags to choose between moving and deactivating and to name the
 * winner.
 */
package cerco.model;

public class Jogador {
	protected String nome;
	protected boolean corPeao;
	protected boolean vencedor;
	protected boolean ehDaVez;
	protected boolean movimentacaoRealizada;
	
	public String informarNome() {
		return nome;
	}

	public void setarNome(String nome) {
		this.nome = nome;
	}

	public boolean informarCorPeao() {
		return corPeao;
	}

	public void setarCorPeao(boolean corPeao) {
		this.corPeao = corPeao;	
	}
	
	public boolean ehVencedor() {
		return vencedor;
	}
	
	public void tornarVencedor() {
		vencedor = true;
	}
	
	public void resetarVencedor() {
		vencedor = false;
	}

	/**
	 * Clears only the turn and winner flags; the colour and the move flag keep their values.
	 */
	public void iniciar() {
		ehDaVez = false;	
		vencedor = false;
	}

	public void habilitar() {
		ehDaVez = true;
	}

	public void desabilitar() {
		ehDaVez = false;
	}
	
	public boolean informarDaVez() {
		return ehDaVez;
	}

	public boolean isMovimentacaoRealizada() {
		return movimentacaoRealizada;
	}

	public void setMovimentacaoRealizada(boolean movimentacaoRealizada) {
		this.movimentacaoRealizada = movimentacaoRealizada;
	}

	public String informarNomeDaCor() {
		String resultado;
		if(this.corPeao) {
			resultado = "amarelo";
		} else {
			resultado = "verde";
		}
		return resultado;
	}
}
