package com.galnono.apps.yash.puzzles;

/** The kinds of pack and the states of one puzzle of a pack. */
public class enums1 {

    public enum CategoryType {FREE_PACK, PREMIUM_PACK}

    public enum PuzzleGameState02 {NONE, PAUSED, SOLVED, LOCKED, VIDEO_WATCHED}
}
