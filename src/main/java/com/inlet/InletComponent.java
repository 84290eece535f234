package com.inlet;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class InletComponent {
}
