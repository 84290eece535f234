package com.mix.kit;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class MixComponent {
}
