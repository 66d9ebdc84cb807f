// Stand-in for Play Games: a player (the stand-in has one local player).
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();
}
