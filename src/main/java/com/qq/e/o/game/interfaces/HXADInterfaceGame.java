/*
 * Host side of the game centre: the list closing, and a picked game, which GameListAdapter reports
 * on a tap.
 */
package com.qq.e.o.game.interfaces;

import com.qq.e.o.d.m.gi;

/**
 * The game centre's host: told when the game list closes, and handed the game tapped in the list
 * (its id and page url) to open in its game page.
 */
public interface HXADInterfaceGame {

    void gameListClose();

    void gameListClick(gi game);
}
