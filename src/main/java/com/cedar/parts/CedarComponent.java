package com.cedar.parts;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class CedarComponent {
}
