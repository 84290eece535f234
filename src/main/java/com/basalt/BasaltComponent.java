package com.basalt;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class BasaltComponent {
}
