package com.estuary;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class EstuaryComponent {
}
