// Plain stand-in for the Flutter engine's message codec.
package jd

class n_2
