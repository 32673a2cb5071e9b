package net.neoforged.fml.event;

/** Stand-in for FML's IModBusEvent: marks events posted on a mod's own bus. */
public interface IModBusEvent {}
