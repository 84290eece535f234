package com.yarrow;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class YarrowComponent {
}
