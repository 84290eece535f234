package com.login;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class RegisterActivity {
}
