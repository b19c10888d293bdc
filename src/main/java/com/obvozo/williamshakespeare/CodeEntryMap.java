package com.obvozo.williamshakespeare;

import java.util.LinkedHashMap;

/** One group's entries: entry name to a one-element array holding its text. */
public class CodeEntryMap extends LinkedHashMap<String, String[]> {
}
