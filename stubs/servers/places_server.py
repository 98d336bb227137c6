# Stand-in for the Google Places API nearby search (maps/api/place/nearbysearch/json) that NeabyChurches queries,
# and for its place photos (maps/api/place/photo) that LocationAdapter loads.
"""Answers nearby searches from churches.json: the places within `radius` metres of `location`
(haversine), filtered by `types`/`type`, in the Places JSON that NeabyChurches.parseChurches reads.
start() serves it on 127.0.0.1:8702 in a daemon thread; run this file to serve in the foreground."""
import json
import math
import os
import struct
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HOST, PORT = "127.0.0.1", 8702
PATH = "/maps/api/place/nearbysearch/json"
PHOTO_PATH = "/maps/api/place/photo"
DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "churches.json")


def haversine(lat1, lng1, lat2, lng2):
    """Great-circle distance in metres."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lng2 - lng1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


def to_result(place):
    result = {"place_id": place["place_id"], "name": place["name"], "vicinity": place["vicinity"],
              "types": place.get("types", []),
              "geometry": {"location": {"lat": place["lat"], "lng": place["lng"]}}}
    if "rating" in place:
        result["rating"] = place["rating"]
    if "photo" in place:
        result["photos"] = [dict(place["photo"], html_attributions=[])]
    return result


def search(query):
    """The answer (a dict) to one nearby search, from its parsed query string."""
    def answer(status, results=(), error=None):
        body = {"html_attributions": [], "results": list(results), "status": status}
        if error:
            body["error_message"] = error
        return body

    if not query.get("key", [""])[0]:
        return answer("REQUEST_DENIED", error="This request is missing the required key parameter.")
    try:
        lat, lng = (float(v) for v in query["location"][0].split(","))
        radius = float(query.get("radius", ["50000"])[0])
    except (KeyError, ValueError):
        return answer("INVALID_REQUEST", error="Invalid request. Missing or malformed 'location' parameter.")
    kind = query.get("types", query.get("type", [""]))[0]
    with open(DATA_FILE, encoding="utf-8") as f:
        places = json.load(f)
    found = [to_result(p) for p in places
             if haversine(lat, lng, p["lat"], p["lng"]) <= radius
             and (not kind or kind in p.get("types", []))]
    return answer("OK", found) if found else answer("ZERO_RESULTS")


def photo(reference):
    """A plain 64x48 PNG in one colour that the photo reference picks."""
    colour = bytes(zlib.crc32(reference.encode("utf-8")).to_bytes(4, "big")[:3])
    rows = b"".join(b"\0" + colour * 64 for _ in range(48))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 64, 48, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path == PATH:
            body, kind = json.dumps(search(parse_qs(url.query)), indent=2).encode("utf-8"), "application/json; charset=UTF-8"
        elif url.path == PHOTO_PATH and parse_qs(url.query).get("photoreference"):
            body, kind = photo(parse_qs(url.query)["photoreference"][0]), "image/png"
        else:
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        pass


def start():
    """Serves on 127.0.0.1:8702 in a daemon thread and returns the server."""
    server = ThreadingHTTPServer((HOST, PORT), Handler)
    server.daemon_threads = True
    threading.Thread(target=server.serve_forever, name="places-server", daemon=True).start()
    return server


if __name__ == "__main__":
    print("places stand-in on http://%s:%d%s" % (HOST, PORT, PATH))
    ThreadingHTTPServer((HOST, PORT), Handler).serve_forever()
