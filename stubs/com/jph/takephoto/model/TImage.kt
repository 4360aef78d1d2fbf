// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: the app imports TImage both from
// the obfuscated package b and from model, so model's is an alias of b's.
package com.jph.takephoto.model

typealias TImage = com.jph.takephoto.b.TImage
