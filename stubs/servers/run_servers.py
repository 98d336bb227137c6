# Stand-in servers launcher: starts every stand-in server module present here (topics, places, audio) and blocks.
import importlib
import os
import sys
import threading

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))

MODULES = ["topics_server", "places_server", "audio_server"]


def main():
    for name in MODULES:
        if not os.path.exists(os.path.join(os.path.dirname(os.path.abspath(__file__)), name + ".py")):
            continue
        module = importlib.import_module(name)
        # Each module's start() runs its server in its own thread and returns once it is running.
        module.start()
        print("started " + name, flush=True)
    threading.Event().wait()


if __name__ == "__main__":
    main()
