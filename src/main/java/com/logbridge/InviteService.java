package com.logbridge;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class InviteService {
}
