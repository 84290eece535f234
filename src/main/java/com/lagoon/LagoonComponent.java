package com.lagoon;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class LagoonComponent {
}
