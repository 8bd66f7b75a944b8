package com.weibo.game.google.util;

/**
 * 与EnjoyPreferenceSavaInfo同一份存储（gameinfo）。
 */
public class EnjoyPreferenceSava extends EnjoyPreferenceSavaInfo {
}
