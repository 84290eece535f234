package com.meadow;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class MeadowComponent {
}
