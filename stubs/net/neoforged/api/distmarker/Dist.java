package net.neoforged.api.distmarker;

/** Stand-in for NeoForge's Dist: which physical side runs. The stand-in is a client with an integrated server. */
public enum Dist { CLIENT, DEDICATED_SERVER }
