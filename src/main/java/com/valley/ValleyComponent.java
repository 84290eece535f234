package com.valley;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class ValleyComponent {
}
