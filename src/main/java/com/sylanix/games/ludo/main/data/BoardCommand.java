/*
 * Holds a target point as public x and y, both starting at zero.
 */
package com.sylanix.games.ludo.main.data;

public class BoardCommand
{
  public float targetX = 0.0f;
  public float targetY = 0.0f;
}
