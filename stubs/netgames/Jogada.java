/*
 * Stand-in for the NetGames client library, not the real one: the move type that a game sends
 * through the server to the other player.
 */
package netgames;

import java.io.Serializable;

public interface Jogada extends Serializable
{
}
