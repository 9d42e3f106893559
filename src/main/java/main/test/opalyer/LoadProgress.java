/*
 * A single static percentage shared across the game while data loads.
 */
package main.test.opalyer;

/**
 * 载入进度，读取游戏数据时逐步累加（约到 100）
 */
public class LoadProgress
{
    public static float percent = 0;
}
