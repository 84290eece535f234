package com.harbor;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class HarborComponent {
}
