package com.forest;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class ForestComponent {
}
