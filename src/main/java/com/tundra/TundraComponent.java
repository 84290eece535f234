package com.tundra;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class TundraComponent {
}
