// Stand-in for the brimemex framework's EOComponentController: this project only passes null.
package com.brimemex.eoapplication;

public class EOComponentController {
}
