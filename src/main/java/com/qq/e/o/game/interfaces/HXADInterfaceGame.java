package com.qq.e.o.game.interfaces;

/**
 * The game centre's host: told when the game list closes.
 */
public interface HXADInterfaceGame {

    void gameListClose();
}
