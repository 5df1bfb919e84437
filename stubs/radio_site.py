#!/usr/bin/env python3
"""Stand-in for the radio site (radio-app.example), which can't be had here.

Serves GET /radio/php/recent.php?limit=N in the site's shape, {"result": ["<JSON text with title
and name>", ...]}: the last N tracks of the playlist file it is given, the one playing now first,
as if the playlist had played in a loop since the stand-in started.
Playlist lines: seconds<TAB>name<TAB>title.  Usage: radio_site.py PLAYLIST [PORT]
"""
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


def load(path):
    tracks = []
    with open(path, encoding="utf-8") as f:
        for line in f:
            if line.strip():
                seconds, name, title = line.rstrip("\n").split("\t")
                tracks.append((int(seconds), name, title))
    return tracks


def recent(tracks, elapsed, limit):
    """The tracks played in the first `elapsed` seconds, newest first, at most `limit`."""
    loops, pos = divmod(int(elapsed), sum(t[0] for t in tracks))
    now = 0
    while pos >= tracks[now][0]:
        pos -= tracks[now][0]
        now += 1
    played = loops * len(tracks) + now
    return [tracks[(played - k) % len(tracks)] for k in range(min(limit, played + 1))]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/radio/php/recent.php":
            self.send_error(404)
            return
        limit = int(parse_qs(url.query).get("limit", ["1"])[0])
        rows = recent(TRACKS, time.time() - STARTED, limit)
        body = json.dumps({"result": [json.dumps({"name": n, "title": t}) for _, n, t in rows]}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    TRACKS = load(sys.argv[1])
    STARTED = time.time()
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 80
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
