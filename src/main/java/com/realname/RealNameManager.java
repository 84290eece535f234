package com.realname;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class RealNameManager {
}
