package com.bravevel.object;

/**
 * Named only in API and model signatures; no job reads its fields.
 */
public class Settings {
}
