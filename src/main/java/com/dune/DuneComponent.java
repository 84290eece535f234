package com.dune;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class DuneComponent {
}
