package com.knoll;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class KnollComponent {
}
