package com.alder;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class AlderComponent {
}
