package com.island;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class IslandComponent {
}
