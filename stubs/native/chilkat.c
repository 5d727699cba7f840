/*
 * Stand-in for the Chilkat native library (libchilkat.so): the app only loads it and calls nothing
 * in it, so it is empty.
 */
