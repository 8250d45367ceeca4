/*
 * Holds the 6 by 8 grid of squares and the two players, and applies the game rules. Each turn has
 * two steps, chosen by the player's move flag: first the pawn slides along a row, column or
 * diagonal to a free active square, over free active non-start squares; then one such square is
 * deactivated. After either step, the player on turn wins if the opponent's pawn has no
 * neighbouring square it could enter, and that ends the match. iniciar must fill the grid before
 * any other call, and two criarJogador calls followed by habilitar set up a match.
 */
package cerco.model;

public class Tabuleiro {
	// atributos

    protected Posicao[][] posicoes = new Posicao[6][8]; 
	protected Jogador jogador1;
	protected Jogador jogador2;
    /**
     * Set by habilitar and cleared by finalizarPartida or esvaziar; informarEstado uses it to
     * choose between a turn message and a result message.
     */
    protected boolean partidaEmAndamento;
    protected boolean conectado;

	// metodos

    public boolean informarConectado() {
        return conectado;
    }

    public boolean informarEmAndamento() {
        return partidaEmAndamento;
    }

	public void estabelecerConectado(boolean valor) {
		conectado = valor;
	}

    /**
     * Takes a clicked square in 1-based coordinates. It acts only when jogador1 is on turn,
     * sending the square to the move or deactivation step according to jogador1's move flag;
     * otherwise it returns 8 and changes nothing. Other results come from those steps: 14, 15 or
     * 19 for a rejected square, 10 when the turn goes on or passes, and 9 when the match ends.
     */
    public int click(int linha, int coluna) {
        boolean vez1 = jogador1.informarDaVez();
        int resultado;
        if (vez1) {
            if (jogador1.isMovimentacaoRealizada()) {
                resultado = tratarDesativacao(jogador1, linha, coluna);
            } else {
				resultado = tratarMovimentacao(jogador1, linha, coluna);
            }
        } else {
			resultado = 8;
        }
        return resultado;
    }
    
	/**
	 * Packs the coordinates into a new Lance; receberJogada reads them back with informarLinha and
	 * informarColuna.
	 */
	public Lance informarJogada(int linha, int coluna) {
		Lance jogada = new Lance();
		jogada.assumir(linha, coluna);
		return jogada;
	}

	/**
	 * Builds a snapshot for display: a message and one code per square. The message names the
	 * player on turn and the step they still owe. Once the match is over it names the winner
	 * instead, checking jogador1's winner flag first.
	 */
	public ImagemDeTabuleiro informarEstado() {
		ImagemDeTabuleiro estado = new ImagemDeTabuleiro();
		String mensagem = null;
		int valor = 0;
		if (informarEmAndamento()) {
			boolean vez = jogador1.informarDaVez();
			if(vez) {
				if(jogador1.isMovimentacaoRealizada()) { 
					mensagem = "Vez do jogador " + jogador1.informarNome() + " (Peão " + jogador1.informarNomeDaCor() + ") desativar uma posição no tabuleiro.";
				} else { 
					mensagem = "Vez do jogador " + jogador1.informarNome() + " (Peão "  + jogador1.informarNomeDaCor() +  ") alocar seu peão em uma posição.";
				}
			} else {
				if(jogador2.isMovimentacaoRealizada()) { 
					mensagem = "Vez do jogador " + jogador2.informarNome() + " (Peão " + jogador2.informarNomeDaCor() + ") desativar uma posição no tabuleiro.";
				} else { 
					mensagem = "Vez do jogador " + jogador2.informarNome() + " (Peão " + jogador2.informarNomeDaCor() + ") alocar seu peão em uma posição.";
				}
			}
		} else {
			boolean vencedor = jogador1.ehVencedor();
			if(vencedor) {
				mensagem = "Partida Encerrada! O vencedor foi " + jogador1.informarNome() + " (Peão " + jogador1.informarNomeDaCor() + ")";
			} else {
				mensagem = "Partida Encerrada! O vencedor foi " + jogador2.informarNome() + " (Peão " + jogador2.informarNomeDaCor() + ")";
			}				
		}
		estado.assumirMensagem(mensagem);
        // Codes: on the two start squares, 1 is a yellow pawn, 2 a green pawn and 0 empty;
        // elsewhere, 4 is yellow, 5 green, 3 free and active, and 6 deactivated. Start squares
        // never get 6 because tratarDesativacao refuses them.
        for (int linha = 1; linha < 7; linha++) {
			for (int coluna = 1; coluna<9; coluna++) {
				if ((linha == 3 && coluna == 1) || (linha == 4 && coluna == 8)) { // posicoes iniciais dos peoes
					Posicao posicao = recuperarPosicao(linha, coluna); 
					if (posicao.estaOcupada()) {  
						if (posicao.informarOcupante().informarCorPeao()) {
							valor = 1;
						} else {
							valor = 2;
						}
					} else {
						valor = 0;
					}
				} else { // posicoes normais
					Posicao posicao = recuperarPosicao(linha, coluna);
					if (posicao.estaOcupada()) {
						if (posicao.informarOcupante().informarCorPeao()) {
							valor = 4;
						} else {
							valor = 5;
						}
					} else if(posicao.estaAtiva()) {
						valor = 3;
					} else {
						valor = 6;
					}
				}
				estado.assumirValor(linha, coluna, valor);
			}
		}
		return estado;
	}
	
	
	/**
	 * The first call creates jogador1; every later call builds a new jogador2, replacing any
	 * earlier one. Both players start off turn and not winning.
	 */
	public void criarJogador(String idJogador) {
		if(jogador1 == null) {
			jogador1 = new Jogador();
			jogador1.iniciar();
			jogador1.setarNome(idJogador);
		} else {
			jogador2 = new Jogador();
			jogador2.iniciar();
			jogador2.setarNome(idJogador);
		}
	}
	
	/**
	 * A posicao of 1 gives jogador1 the first turn; any other value gives it to jogador2. The
	 * starting player takes the yellow pawn (colour true) on square (3,1), and the other takes
	 * green on (4,8). Both players must already exist.
	 */
	public void habilitar(int posicao) {
		partidaEmAndamento = true;
        if (posicao == 1) {
            jogador1.habilitar();
			jogador1.setarCorPeao(true);
			jogador2.setarCorPeao(false);
			posicionarPeoes(jogador1, jogador2);
        } else {
            jogador2.habilitar();
			jogador2.setarCorPeao(true);
			jogador1.setarCorPeao(false);
			posicionarPeoes(jogador2, jogador1);
        }
	}
	
	/**
	 * The yellow pawn goes to (3,1) and the green one to (4,8).
	 */
	public void posicionarPeoes(Jogador jogadorAmarelo, Jogador jogadorVerde) {
		posicoes[2][0].alocarPeao(jogadorAmarelo); // posicoes[3-1][1-1]
		posicoes[3][7].alocarPeao(jogadorVerde); // posicoes[4-1][8-1]
	}
	
	/**
	 * Applies a received move for whichever player is on turn, using the same two-step choice as
	 * click; the result code is discarded.
	 */
	public void receberJogada(Lance jogada) {
        int linha = jogada.informarLinha(); 
        int coluna = jogada.informarColuna();
		boolean vez = jogador1.informarDaVez();
		if (vez) { // similar ao inicio do click
			if(jogador1.isMovimentacaoRealizada()) {
				tratarDesativacao(jogador1, linha, coluna);
			} else {
				tratarMovimentacao(jogador1, linha, coluna);
			}
		} else {
			if(jogador2.isMovimentacaoRealizada()) {
				tratarDesativacao(jogador2, linha, coluna);
			} else {
				tratarMovimentacao(jogador2, linha, coluna);
			}
		}
	}
	
	/**
	 * Reactivates and empties every square and drops both players, so the next criarJogador fills
	 * jogador1 again. The grid must already have been filled by iniciar.
	 */
	public void esvaziar() {
        for (int linha = 1; linha < 7; linha++) {
			for (int coluna = 1; coluna<9; coluna++) {
		            posicoes[linha - 1][coluna - 1].esvaziar();
	        }
		}
		jogador1 = null;
		jogador2 = null;
		partidaEmAndamento = false;
	}
	
	/**
	 * Converts 1-based coordinates (rows 1 to 6, columns 1 to 8) to array indices; values outside
	 * those ranges throw ArrayIndexOutOfBoundsException.
	 */
	private Posicao recuperarPosicao(int linha, int coluna) {
        return posicoes[linha - 1][coluna - 1];
    }
	
	/**
	 * (3,1) and (4,8) are the pawns' start squares; informarEstado tests the same pair.
	 */
	private boolean ehPosicaoInicial(int linha, int coluna) {
		boolean ehPosicaoInicial = false;
		if((linha == 3 && coluna == 1) || (linha == 4 && coluna == 8)) {
			ehPosicaoInicial = true;
		}
		return ehPosicaoInicial; 
	}
	
	// o jogador da vez vence quando o adversario nao consegue mais se movimentar
	public boolean avaliarVencedor() {
		boolean venceu = false;
		int linhaAux;
		int colunaAux;
		boolean vez = jogador1.informarDaVez();
		int[] coordenadasJogador;
		if(vez) {
			coordenadasJogador = informarCoordenadasJogador(jogador2);
		} else {
			coordenadasJogador = informarCoordenadasJogador(jogador1);
		}
		linhaAux = coordenadasJogador[0];
		colunaAux = coordenadasJogador[1];
		boolean pode = podeSeMovimentar(linhaAux, colunaAux);
		if(!pode) {
			venceu = true;
		}
		return venceu;
	}

	/**
	 * A square can be passed over, entered or deactivated only if it has no pawn, is still active
	 * and is not a start square.
	 */
	private boolean podeSerPulada(int linha, int coluna) {
		boolean pode = true;
		Posicao posicao = recuperarPosicao(linha, coluna);
		boolean ocupada = posicao.estaOcupada();
		boolean ativa = posicao.estaAtiva();
		boolean ehPosicaoInicial = ehPosicaoInicial(linha, coluna);
		if(ocupada || !ativa || ehPosicaoInicial) {
			pode = false;
		}
		return pode;
	}

	/**
	 * Returns true if at least one existing neighbour can be entered. The branches pick the
	 * neighbours that lie on the board: three in a corner, five on an edge, eight inside. For
	 * example, (1,4) checks (1,5), (2,5), (2,4), (2,3) and (1,3).
	 */
	public boolean podeSeMovimentar(int linha, int coluna) {
		boolean pode = false;
		if(linha == 1 && coluna == 1) {
			if(podeSerPulada(linha + 1, coluna) || podeSerPulada(linha, coluna + 1) 
			|| (podeSerPulada(linha + 1, coluna + 1))) {
				pode = true;
			}
		} else if(linha == 6 && coluna == 1) {
			if(podeSerPulada(linha - 1, coluna)) {
				pode = true;
			} else if(podeSerPulada(linha - 1, coluna + 1)) {
				pode = true;
			} else if(podeSerPulada(linha, coluna + 1)) {
				pode = true;
			}
		} else if(linha == 6 && coluna == 8) {
			if(podeSerPulada(linha - 1, coluna - 1) || podeSerPulada(linha, coluna - 1) 
			|| (podeSerPulada(linha - 1, coluna))) {
				pode = true;
			}
		} else if(linha == 1 && coluna == 8) {
			if(podeSerPulada(linha, coluna - 1) || podeSerPulada(linha + 1, coluna - 1) 
			|| (podeSerPulada(linha + 1, coluna))) {
				pode = true;
			}
		} else if(linha == 1) {
			if(podeSerPulada(linha, coluna + 1) || podeSerPulada(linha + 1, coluna + 1) 
			|| podeSerPulada(linha + 1, coluna) || podeSerPulada(linha + 1, coluna - 1) 
			|| podeSerPulada(linha, coluna - 1)) {
				pode = true;
			}
		} else if(linha == 6) {
			if(podeSerPulada(linha - 1, coluna) || podeSerPulada(linha - 1, coluna + 1) 
			|| podeSerPulada(linha, coluna + 1) || podeSerPulada(linha, coluna - 1) 
			|| podeSerPulada(linha - 1, coluna - 1)) {
				pode = true;
			}
		} else if(coluna == 1) {
			if(podeSerPulada(linha + 1, coluna) || podeSerPulada(linha, coluna + 1) 
			|| podeSerPulada(linha + 1, coluna + 1) || podeSerPulada(linha - 1, coluna) 
			|| podeSerPulada(linha - 1, coluna + 1)) {
				pode = true;
			}
		} else if(coluna == 8) {
			if(podeSerPulada(linha - 1, coluna - 1) || podeSerPulada(linha, coluna - 1) 
			|| podeSerPulada(linha - 1, coluna) || podeSerPulada(linha + 1, coluna - 1) 
			|| podeSerPulada(linha + 1, coluna)) {
				pode = true;
			}
		} else { // para posicoes que podem ver as 8 vizinhas
			if(podeSerPulada(linha - 1, coluna - 1) || podeSerPulada(linha, coluna - 1) 
			|| podeSerPulada(linha + 1, coluna - 1) || podeSerPulada(linha + 1, coluna) 
			|| podeSerPulada(linha + 1, coluna + 1) || podeSerPulada(linha, coluna + 1) 
			|| podeSerPulada(linha - 1, coluna + 1) || podeSerPulada(linha - 1, coluna)) {
				pode = true;	
			}
		}
		return pode;
	}
	
	/**
	 * Move step. The target must be empty and active, or the result is 14. It must also share a
	 * row, column or diagonal with the player's pawn, with every square in between passable, or
	 * the result is 15. On success the pawn moves, the move flag is set and the result is 10, or 9
	 * if the opponent is now stuck and the match ends. The turn does not pass here, because the
	 * same player deactivates a square next.
	 */
	public int tratarMovimentacao(Jogador jogador, int linha, int coluna) {
		Posicao posicao = recuperarPosicao(linha, coluna);
        boolean ocupada = posicao.estaOcupada();
		boolean ativa = posicao.estaAtiva();
		int resultado;
		if (!ocupada && ativa) { // posicao livre e ativa
			int[] linhaColunaJogador = informarCoordenadasJogador(jogador);
			int linhaJogador = linhaColunaJogador[0];
			int colunaJogador = linhaColunaJogador[1];
			int direcao = avaliarDirecao(linha, coluna, linhaJogador, colunaJogador);
			if (direcao == 0) {
				resultado = 15;
			} else {				
				boolean trajetoValido = avaliarTrajeto(linha, coluna, linhaJogador, colunaJogador, direcao);
				if (trajetoValido) {
					posicao.alocarPeao(jogador);			
					posicao = recuperarPosicao(linhaJogador, colunaJogador); // posicao anterior do jogador
					posicao.desalocarPeao();
					jogador.setMovimentacaoRealizada(true);
					resultado = 10; // vez continua com jogador 
					boolean temVencedor = avaliarVencedor();
					if(temVencedor) { // jogo acaba
						resultado = 9;
						finalizarPartida();
					}
				} else {
					resultado = 15;
				}
			}
		} else {
			resultado = 14;
		}
		return resultado;
	}

	/**
	 * Returns 1 for the same row and 2 for the same column. It returns 3 when row plus column
	 * match, e.g. pawn (3,1) and target (1,3) both sum to 4. It returns 4 when column minus row
	 * match, e.g. pawn (3,1) and target (5,3) both give -2, and 0 when the squares are not
	 * aligned. Equal coordinates never arrive here because the pawn's own square is occupied.
	 */
	public int avaliarDirecao(int linha, int coluna, int linhaJogador, int colunaJogador) { 
		int resultado = 0;
		if ((linhaJogador == linha) && (colunaJogador != coluna)) {
			resultado = 1; // horizontal
		} else if (linhaJogador != linha && colunaJogador == coluna) {
			resultado = 2; // vertical
		} else if ((linhaJogador + colunaJogador) == (linha + coluna)) {
			resultado = 3; // diagonal secundaria
		} else if ((colunaJogador - linhaJogador) == (coluna - linha)) {
			resultado = 4; // diagonal principal
		}
		return resultado;
	}

	/**
	 * Walks from the square next to the target toward the pawn, stopping before the pawn's square,
	 * and requires every square passed to be passable. Example: target (2,2), pawn (2,5),
	 * direction 1 checks (2,3) and (2,4). For adjacent squares nothing is checked and the result
	 * is true. The coordinate parameters are reused as loop cursors.
	 */
	public boolean avaliarTrajeto(int linha, int coluna, int linhaJogador, int colunaJogador, int direcao) {
		int aux;
		boolean resultado = true;
		switch(direcao) {
			case 1:
				aux = colunaJogador;
				if(aux > coluna) {
					coluna++;
					while ((coluna < aux) && (resultado)) {
						resultado = podeSerPulada(linha, coluna);
						coluna++;
					}
				} else {
					coluna--;
					while ((aux < coluna) && (resultado)) {
						resultado = podeSerPulada(linha, coluna);
						coluna--;
					}
				}
				return resultado;
			case 2:
				aux = linhaJogador;
				if(aux > linha) {
					linha++;
					while ((linha < aux) && (resultado)) {
						resultado = podeSerPulada(linha, coluna);
						linha++;
					}
				} else {
					linha--;
					while ((aux < linha) && (resultado)) {
						resultado = podeSerPulada(linha, coluna);
						linha--;
					}
				}
				return resultado;
			case 3:
				aux = linhaJogador;
				// Row and column step in opposite directions so their sum stays constant along
				// this diagonal.
				if(aux > linha) {
					linha++;
					coluna--;
					while ((linha < aux) && (resultado)) {
						resultado = podeSerPulada(linha, coluna);
						linha++;
						coluna--; 
					}
				} else {
					linha--;
					coluna++;
					while ((aux < linha) && (resultado)) {
						resultado = podeSerPulada(linha, coluna);
						linha--;
						coluna++;
					}
				}
				return resultado;
			case 4:
				aux = linhaJogador;
				// Row and column step together so column minus row stays constant along this
				// diagonal.
				if(aux > linha) {
					linha++;
					coluna++;
					while ((linha < aux) && (resultado)) {
						resultado = podeSerPulada(linha, coluna);
						linha++;
						coluna++;
					}
				} else {
					linha--;
					coluna--;
					while ((aux < linha) && (resultado)) {
						resultado = podeSerPulada(linha, coluna);
						linha--;
						coluna--;
					}
				}
				return resultado;
			default:
				return false;
		}
	}
		
	/**
	 * Deactivation step: the square must pass the same test as a passable square, or the result is
	 * 19 and nothing changes. After deactivating, the opponent is checked before passarVez, since
	 * avaliarVencedor reads the current turn. A stuck opponent gives 9 and ends the match;
	 * otherwise the turn passes and the result is 10.
	 */
	public int tratarDesativacao(Jogador jogador, int linha, int coluna) {
		boolean podeDesativar = podeSerPulada(linha, coluna);
        int valor;
		if(podeDesativar) {
			Posicao posicao = recuperarPosicao(linha, coluna);
	        posicao.desativar();
			boolean temVencedor = avaliarVencedor();
			if(temVencedor) { // jogo acaba
				valor = 9;
				finalizarPartida();
			} else {
				passarVez();
				valor = 10;
			}
		} else {
			valor = 19;
		}		
		return valor;
	}
	
	/**
	 * The player on turn is made the winner. Both players are then taken off turn with cleared
	 * move flags, so no step is left pending.
	 */
	private void finalizarPartida() {
		if(jogador1.informarDaVez()) { // o jogador da vez e o vencedor
			jogador1.tornarVencedor();
		} else {
			jogador2.tornarVencedor();
		}
		jogador1.desabilitar();
		jogador1.setMovimentacaoRealizada(false);
		jogador2.desabilitar();
		jogador2.setMovimentacaoRealizada(false);
		partidaEmAndamento = false;
	}
	
	/**
	 * Scans every square and returns {row, column}, in 1-based coordinates, of the last pawn whose
	 * colour equals the player's colour. The array stays {0, 0} if no pawn matches. Matching is by
	 * colour, not by player object.
	 */
	public int[] informarCoordenadasJogador(Jogador jogador) {
		int[] coordenadas = new int[2];
		for(int i = 1; i<7; i++) {
			for(int j = 1; j<9; j++) {
				boolean posicaoOcupada = (recuperarPosicao(i,j).estaOcupada());
				if (posicaoOcupada) {
					boolean corPeaoOcupante = recuperarPosicao(i, j).informarOcupante().informarCorPeao();
					boolean corPeaoJogador = jogador.informarCorPeao();
					if (corPeaoOcupante == corPeaoJogador) {
						coordenadas[0] = i;
						coordenadas[1] = j;
					} 
				} 
			}
		}
		return coordenadas;
	}
	
    /**
     * Creates a new active, empty square for every cell; this must run before any method that
     * reads the grid.
     */
    public void iniciar() {
        for (int linha = 1; linha < 7; linha++) {
			for (int coluna = 1; coluna<9; coluna++) {
		            posicoes[linha - 1][coluna - 1] = new Posicao(true, false);
	        }
		}
	}
	
	/**
	 * Hands the turn to the other player and clears the leaving player's move flag, so their next
	 * turn starts with a move step. The incoming player's move flag is left as it is.
	 */
	public void passarVez() {
		boolean jogador1EhDaVez = jogador1.informarDaVez();
		if(jogador1EhDaVez) {
			jogador1.desabilitar();
			jogador1.setMovimentacaoRealizada(false);
			jogador2.habilitar();
		} else {
			jogador2.desabilitar();
			jogador2.setMovimentacaoRealizada(false);
			jogador1.habilitar();
		}
	}
	
}
