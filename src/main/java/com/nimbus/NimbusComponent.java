package com.nimbus;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class NimbusComponent {
}
