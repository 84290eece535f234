package com.ember;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class EmberComponent {
}
