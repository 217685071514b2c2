package com.torvenex.developtools.badger;

/** Thrown when a launcher badge cannot be set. */
public class ShortcutBadgeException extends Exception {
}
