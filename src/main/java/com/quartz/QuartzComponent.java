package com.quartz;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class QuartzComponent {
}
