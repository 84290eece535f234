package com.willow;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class WillowComponent {
}
