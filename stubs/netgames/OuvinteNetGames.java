/*
 * Stand-in for the NetGames client library, not the real one: what the client hands on from the
 * server. It calls these methods on its reader thread.
 */
package netgames;

public interface OuvinteNetGames
{
    // Posição 1 joga primeiro.
    void tratarIniciarPartida(int posicao);

    void receberJogada(Jogada jogada);

    // Um aviso do servidor, como a partida que não pôde começar.
    void tratarMensagem(String mensagem);
}
